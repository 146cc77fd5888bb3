/*
 * Declares the teacher app's HTTP endpoints as a Retrofit interface whose calls all return RxJava
 * Observables, typed either with a bean class or with the raw Result wrapper. Each POST is
 * form-url-encoded, taking its fields one by one through @Field or as a whole map through
 * @FieldMap, while each GET sends no parameters at all. Several paths are reused with different
 * field sets, such as site/send-sms-code for plain, login and phone-change codes, and teacher/list
 * or teacher/video-list for listing versus searching. Methods marked with a Domain-Name header of
 * apitku or apinew carry that header on the request, and the rest carry none.
 */
package com.welvora.zhejiangkoudaishuteacher.net;

import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.UploadVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.VideoDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExercisePointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseQuesTypeDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.SearchExercisePointResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.grade.GradeNewResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CommentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.MesBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.MsgDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.SysBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AmountBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IncomeDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.MyOrderBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.PayListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.QrBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationNewResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AnswerAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassIndexListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassNewListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ExamH5Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.KnowledgeAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkSaveListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.MaterialListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.UserQuestionPromptResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    //手机号注册第一步
    @FormUrlEncoded
    @POST("site/validate-sms")
    Observable<Result> validateSMS(@Field("sms_code") String sms_code, @Field("telephone") String telephone);

    //获取验证码
    @FormUrlEncoded
    @POST("site/send-sms-code")
    Observable<Result> getSms(@Field("telephone") String telephone);

    //获取验证码（登录）
    @FormUrlEncoded
    @POST("site/send-sms-code")
    Observable<Result> getSmsLogin(@Field("class") String className, @Field("telephone") String telephone);

    //获取验证码（更换手机号）
    @FormUrlEncoded
    @POST("site/send-sms-code")
    Observable<Result> getSmsTelEdit(@Field("icon_class") String className, @Field("telephone") String telephone);

    //登录
    @FormUrlEncoded
    @POST("app/v3/user/login")
    Observable<LoginBean1> login(@Field("telephone") String phone, @Field("password") String password, @Field("gt_cid") String gt_cid);

    //重置密码
    @FormUrlEncoded
    @POST("user/reset-password")
    Observable<Result> getReset(@Field("sms_code") String sms_code, @Field("telephone") String telephone, @Field("new_password") String new_password, @Field("password_repeat") String password_repeat);

    //修改密码
    @FormUrlEncoded
    @POST("user/edit-password")
    Observable<Result> getModifyPsd(@Field("new_password") String new_password, @Field("password_repeat") String password_repeat, @Field("telephone") String telephone);

    //更换手机号
    @FormUrlEncoded
    @POST("user/edit-mobile")
    Observable<Result> getEditNewTel(@Field("mobile") String mobile, @Field("old_mobile") String old_mobile, @Field("sms_code") String sms_code);

    //qq登录
    @FormUrlEncoded
    @POST("app/v3/callback/qq-login")
    Observable<LoginBean> getQQ(@Field("client_type") String client_type, @Field("access_token") String access_token, @Field("gt_cid") String gt_cid, @Field("registered_from") String registered_from);

    //微博登录
    @FormUrlEncoded
    @POST("app/v3/callback/wb-login")
    Observable<LoginBean> getWeibo(@Field("client_type") String client_type, @Field("access_token") String access_token, @Field("gt_cid") String gt_cid, @Field("uid") String uid, @Field("registered_from") String registered_from);

    //微信登录
    @FormUrlEncoded
    @POST("app/v3/callback/wx-login")
    Observable<LoginBean> getWx(@Field("client_type") String client_type, @Field("access_token") String access_token, @Field("gt_cid") String gt_cid, @Field("unionid") String unionid, @Field("openid") String openid, @Field("registered_from") String registered_from);

    //三方登录绑定手机号
    @FormUrlEncoded
    @POST("user/bind-mobile")
    Observable<Result> bindMobile(@Field("telephone") String telephone, @Field("sms_code") String sms_code, @Field("invitation_code") String invitation_code);

    //常用配置
    @GET("app/v1/site/teacher-config")
    Observable<ConfigBean> getConfig();

    //地址选择
    @GET("app/v1/site/get-city-list")
    Observable<ProvinceBean> getAddress();

    //课程列表
    @FormUrlEncoded
    @POST("teacher/list")
    Observable<CourseListBean> getLessonList(@Field("is_check") int is_check, @Field("page") int page, @Field("limit") int limit);

    //搜索课程
    @FormUrlEncoded
    @POST("teacher/list")
    Observable<CourseListBean> seachLessonList(@Field("name") String name, @Field("page") int page, @Field("limit") int limit);

    //删除
    @FormUrlEncoded
    @POST("teacher/del-course")
    Observable<Result> delCourse(@Field("id") String id);

    //获取用户消息通知
    @FormUrlEncoded
    @POST("message/list")
    Observable<SysBean> getSysMsgs(@Field("page") String Page, @Field("limit") String limit, @Field("type") String type);

    //获取消息详情
    @FormUrlEncoded
    @POST("message/detail")
    Observable<MsgDetailBean> getMsgDetail(@Field("id") String id);

    //获取消息通知数量
    @GET("message/msg-number")
    Observable<MesBean> getMsgNum();

    //获取课程详情
    @FormUrlEncoded
    @POST("teacher/course-info")
    Observable<CourseDetailBean> getCourseInfo(@Field("id") String id);

    //上传到阿里云凭证
    @GET("site/upload-sts")
    Observable<OssBean> getOss();

    //是否认证
    @GET("site/upload-video")
    Observable<AuthBean> getAuths();

    //获取认证信息
    @GET("app/v4/teacher/authen-info")
    Observable<TeacherAuthResultBean> getAuthenInfo();

    //教师认证
    @FormUrlEncoded
    @POST("app/v4/teacher/authentications")
    Observable<TeacherAuthResultBean> authentications(@FieldMap Map<String, String> map);

    //视频列表
    @FormUrlEncoded
    @POST("teacher/video-list")
    Observable<TeacherVideoBean> getVideoList(@Field("type") String type, @Field("page") String page, @Field("limit") String limit);

    //视频列表搜索
    @FormUrlEncoded
    @POST("teacher/video-list")
    Observable<TeacherVideoBean> searchVideoList(@Field("course_id") String course_id, @Field("page") String page, @Field("limit") String limit, @Field("type") String type, @Field("name") String name);

    //退出登录
    @GET("user/logout")
    Observable<Result> logout();

    //注册
    @FormUrlEncoded
    @POST("user/sign")
    Observable<LoginBean> signUp(@Field("icon_class") String icon_class, @Field("telephone") String telephone, @Field("sms_code") String sms_code,
                                 @Field("password") String password, @Field("province") String province, @Field("city") String city,
                                 @Field("country") String country, @Field("invitation_code") String invitation_code,
                                 @Field("gt_cid") String gt_cid, @Field("registered_from") String registered_from);

    //短信验证码登录
    @FormUrlEncoded
    @POST("site/sms-login")
    Observable<LoginBean> smsLogin(@Field("icon_class") String icon_class, @Field("sms_code") String sms_code, @Field("telephone") String telephone, @Field("gt_cid") String gt_cid);

    //教师端评价
    @FormUrlEncoded
    @POST("user/comment-list")
    Observable<CommentBean> getCommentList(@Field("is_user") String is_user, @Field("limit") String limit, @Field("page") String page);

    //收支明细
    @FormUrlEncoded
    @POST("teacher/income-list")
    Observable<IncomeDetailBean> getIncomeList(@Field("type") String type, @Field("page") int page, @Field("limit") int limit);

    //加入班级
    @FormUrlEncoded
    @POST("app/v2/user/join-classes")
    Observable<GradeNewListBean> joinClass(@Field("group_id") String id, @Field("content") String content, @Field("role") String role);

    //搜索班级
    @FormUrlEncoded
    @POST("app/v2/site/search-classes")
    Observable<ClassListBean> searchClass(@Field("content") String content, @Field("grade_id") String grade_id, @Field("paper_id") String paper_id, @Field("school_id") String school_id);

    //申请记录列表
    @GET("app/v2/teacher/auth-list")
    Observable<GradeNewListBean> getClassAuthApply();

    //管理授权申请
    @FormUrlEncoded
    @POST("app/v2/teacher/auth-classes")
    Observable<GradeNewListBean> agreeClassApply(@Field("type") String type, @Field("id") String id);

    //获取个人详情（登录自动获取）
    @GET("app/v3/user/auto-info")
    Observable<LoginBean1> getAutoInfo();

    //作业保存列表
    @FormUrlEncoded
    @POST("app/v3/teacher/save-work")
    Observable<WorkSaveListBean> saveWork(@Field("title") String title, @Field("question_ids") String question_ids, @Field("class_id") int class_id, @Field("book_id") String book_id);

    //保存新作业
    @FormUrlEncoded
    @POST("app/v3/teacher/save-paper")
    Observable<WorkSaveListBean> savePaper(@Field("id") String id, @Field("name") String name);

    //提醒答题
    @FormUrlEncoded
    @POST("app/v3/teacher/work-remind")
    Observable<Result> remindWork(@Field("paper_id") String paper_id, @Field("group_id") String group_id);

    //推荐作业
    @FormUrlEncoded
    @POST("app/v3/teacher/send-paper")
    Observable<Result> sendPaper(@Field("paper_id") String paper_id, @Field("class_id") String class_id);

    //教师回复评论
    @FormUrlEncoded
    @POST("app/v2/teacher/reply")
    Observable<Result> replyComment(@Field("id") String id, @Field("reply") String reply);

    //获取视频详情
    @FormUrlEncoded
    @POST("app/v2/course/video-info")
    Observable<VideoDetailBean> getVideoInfo(@Field("id") String id);

    //获取视频评论列表
    @FormUrlEncoded
    @POST("user/comment-list")
    Observable<UserCommentBean> getCommentList(@Field("course_id") String course_id, @Field("course_video_id") String course_video_id, @Field("is_user") String is_user, @Field("limit") String limit, @Field("page") String page);

    //删除班级成员
    @FormUrlEncoded
    @POST("app/v2/teacher/del-classes")
    Observable<Result> delClassMember(@Field("id") String id);

    //获取班级详情
    @FormUrlEncoded
    @POST("app/v2/site/classes-info")
    Observable<ClassDetailBean> getClassInfo(@Field("id") String id);

    //创建班级
    @FormUrlEncoded
    @POST("app/v2/teacher/classes-add")
    Observable<ClassNewListBean> createClass(@Field("school_id") String school_id, @Field("grade") String grade, @Field("name") String name);

    //透析完成试卷
    @FormUrlEncoded
    @POST("app/v3/teacher/create-paper")
    Observable<QuestionDataBean> createPaper(@FieldMap Map<String, String> map);


    //获取年级、学校
    @GET("app/v2/site/grade-list")
    Observable<GradeListBean> getGradeList();

    //获取地区下的学校列表
    @FormUrlEncoded
    @POST("app/v2/site/school-list")
    Observable<SchoolListBean> getSchoolsBySite(@Field("region_id") String region_id);

    //获取学科
    @GET("app/v2/site/stage-class-list")
    Observable<SubjectListBean> getSubjectList();

    //作业列表
    @FormUrlEncoded
    @POST("app/v3/teacher/work-list")
    Observable<PraxisListBean> getWorkList(@Field("group_id") int group_id, @Field("keyword") String keyword, @Field("page") int page, @Field("limit") int limit);

    //上传一段周练、月练、联考答题记录
    @FormUrlEncoded
    @POST("app/v4/student/upload-paper-result")
    Observable<Result> uploadPaperResult(@Field("paper_images") String paper_images);

    //答题分析
    @FormUrlEncoded
    @POST("app/v3/teacher/answer-analysis")
    Observable<AnswerAnalyzeBean> getAnswerAnalysis(@Field("paper_id") int paper_id, @Field("group_id") String group_id);

    //知识点分析
    @FormUrlEncoded
    @POST("app/v3/teacher/point-analysis")
    Observable<KnowledgeAnalyzeBean> getPointAnalysis(@Field("paper_id") String paper_id, @Field("group_id") String group_id, @Field("student_id") String student_id);

    //作业记录
    @FormUrlEncoded
    @POST("app/v3/teacher/work-detail")
    Observable<PraxisResultBean> getWorkDetail(@Field("paper_id") int paper_id, @Field("group_id") String group_id);

    //提醒联考答题或提交用到的班级接口
    @FormUrlEncoded
    @POST("app/v3/site/my-group-list")
    Observable<ClassIndexListBean> getMyGroupList(@Field("group_id") int group_id, @Field("school_id") int school_id, @Field("paper_id") int paper_id);

    //选题组卷
    @FormUrlEncoded
    @POST("app/v3/teacher/choice-question")
    Observable<QuestionTypeListBean> choiceQuestionType(@FieldMap Map<String, String> map);

    //获取我的订单
    @FormUrlEncoded
    @POST("teacher/order")
    Observable<MyOrderBean> getOrders(@FieldMap Map<String, String> map);

    //获取订单详情
    @FormUrlEncoded
    @POST("teacher/order-detail")
    Observable<OrderDetailBean> getOrderDetail(@Field("id") String id);

    //获取我的账户
    @GET("user/account-list")
    Observable<PayListBean> getAccountList();

    //获取我的余额
    @GET("app/v2/user/get-amount")
    Observable<AmountBean> getAcount();

    //提现
    @FormUrlEncoded
    @POST("user/withdraw-apply")
    Observable<Result> withdraw(@Field("amount") String amount, @Field("user_account_id") String user_account_id);

    //新增账户
    @FormUrlEncoded
    @POST("user/account-add")
    Observable<Result> addAccount(@Field("name") String name, @Field("username") String username);

    //添加试题
    @FormUrlEncoded
    @POST("app/v3/teacher/question-video-add")
    Observable<UploadVideoBean> addQuestionVideo(@Field("video_id") String video_id, @Field("question_id") int question_id);

    //试题反馈
    @FormUrlEncoded
    @POST("app/v3/teacher/question-feedback")
    Observable<AuthBean> feedbackQuestion(@Field("question_id") int question_id, @Field("content") String content);

    //删除视频
    @FormUrlEncoded
    @POST("app/v3/teacher/question-video-del")
    Observable<AuthBean> delQuestionVideo(@Field("question_id") int question_id);

    //完善信息
    @FormUrlEncoded
    @POST("app/v4/user/edit")
    Observable<LoginBean1> editUser(@FieldMap Map<String, String> map);

    //汇总解析
    @FormUrlEncoded
    @POST("app/v3/teacher/determine-paper")
    Observable<ExamH5Bean> determinePaper(@Field("id") String id);

    //获取二维码
    @FormUrlEncoded
    @POST("user/qrcode")
    Observable<QrBean> getQrcode(@Field("source") int source);

    //兑换金币
    @FormUrlEncoded
    @POST("app/v2/user/exchange")
    Observable<AmountBean> exchangeCoin(@Field("coin") String coin);

    //获取用户考试资格
    @FormUrlEncoded
    @Headers("Domain-Name: apitku")
    @POST("api/v3/getUserQuestionPrompt")
    Observable<UserQuestionPromptResultBean> getUserQuestionPrompt(@Field("stageClassId") int stageClassId, @Field("userId") int userId, @Field("isNotPrompt") boolean isNotPrompt);

    //机构协会列表
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/orgManager/getOrgAssociation")
    Observable<OrganizationResultBean> getOrgAssociation(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize
            , @Field("userId") int userId);

    //机构协会通知列表
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/orgManager/queryInviteList")
    Observable<OrganizationNewResultBean> queryInviteList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize
            , @Field("type") int type, @Field("userId") int userId);

    //接受、拒绝机构协会邀请
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/orgManager/agreeInvite")
    Observable<Result> agreeInvite(@Field("id") int id, @Field("isAgree") int isAgree, @Field("type") int type
            , @Field("userId") int userId);

    //机构协会删除、忽略通知
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/orgManager/deleteInvite")
    Observable<Result> deleteInvite(@Field("id") int id, @Field("isDelete") int isDelete, @Field("userId") int userId);

    //取消 关联
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/orgManager/cancelTeacher")
    Observable<Result> cancelTeacher(@Field("id") int id, @Field("status") int status, @Field("userId") int userId);

    //获取班级数据
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/classManager/queryClassList")
    Observable<ClassListBean> queryClassList(@Field("id") int id, @Field("page") int page, @Field("num") int num
            , @Field("isRole") int isRole, @Field("userId") int userId);

    //获取班级申请数量
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/classManager/getClassNewApplyCount")
    Observable<GradeNewResultBean> getClassNewApplyCount(@Field("userId") int userId);

    //获取机构协会申请数量
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/orgManager/getOrgNewApplyCount")
    Observable<GradeNewResultBean> getOrgNewApplyCount(@Field("userId") int userId);

    //创建试题纠错
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/submitRECQues")
    Observable<Result> submitRECQues(@FieldMap Map<String, String> map);

    //删除试题纠错
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/delRECQues")
    Observable<Result> delRECQues(@Field("questionId") int questionId, @Field("userId") int userId);

    //删除班级申请
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/delClassApply")
    Observable<Result> delClassApply(@Field("id") int id, @Field("userId") int userId);

    //转让班主任
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/transferClassAuth")
    Observable<Result> transferClassAuth(@Field("toTeacherId") int toTeacherId, @Field("classId") String classId, @Field("userId") int userId);

    //一键升年级
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/upGrade")
    Observable<Result<Integer>> upGrade(@Field("classId") int classId, @Field("userId") int userId);

    //修改班级名称
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/updateClassName")
    Observable<Result> updateClassName(@Field("classId") int classId, @Field("className") String className, @Field("userId") int userId);

    //获取全部知识点
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/getAllPointList")
    Observable<ExercisePointTreeBean> getAllPointList(@Field("stageClassId") int stageClassId, @Field("parentId") int parentId
            , @Field("userId") int userId, @Field("gt_cid") String gtCid);

    //获取章节
    @FormUrlEncoded
    @Headers("Domain-Name: apitku")
    @POST("api/v3/selectAllChapters")
    Observable<QuestionChapterTreeBean> selectAllChapters(@Field("stage_class_id") int stageClassId, @Field("book_id") int bookId,
                                                          @Field("user_id") int userId, @Field("isPaper") int isPaper, @Field("gt_cid") String gtCid);

    //获取知识点
    @FormUrlEncoded
    @Headers("Domain-Name: apitku")
    @POST("api/v3/selectAllKnowledages")
    Observable<QuestionPointTreeBean> selectAllKnowledages(@Field("stage_class_id") int stageClassId, @Field("user_id") int userId,
                                                           @Field("isPaper")int isPaper, @Field("gt_cid") String gtCid);

    //获取教材版本、教材
    @FormUrlEncoded
    @Headers("Domain-Name: apitku")
    @POST("api/v3/selectVersionAndBooks")
    Observable<MaterialListBean> selectVersionAndBooks(@Field("stage_class_id") int stageClassId, @Field("user_id") int userId,
                                                       @Field("is_work")int isWork, @Field("gt_cid") String gtCid);

    //获取题型列表
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/getQuesTypeList")
    Observable<ExerciseQuesTypeDataBean> getQuesTypeList(@Field("stageClassId") String stageClassId, @Field("userId") int userId);

    //获取知识点搜索数据
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/getPointListByName")
    Observable<SearchExercisePointResultBean> getPointListByName(@Field("name") String name, @Field("page") int page, @Field("num") int num
            , @Field("userId") int userId);

    //获取上传试题的详情
    @FormUrlEncoded
    @Headers("Domain-Name: apinew")
    @POST("appNew/teacher/getUploadQuesDetail")
    Observable<ExerciseDetailResultBean> getUploadQuesDetail(@Field("questionId") int questionId, @Field("userId") int userId);
}
