/*
 * Maps each subscriber class of the app to its event-handling methods, so that the EventBus
 * library can register those classes without scanning their methods by reflection. A static
 * initializer builds one SimpleSubscriberInfo per class and stores each through putIndex in a
 * single map keyed by class. Each entry lists the method name, the event type and the delivery
 * thread. When an instance registers on a bus built with this index, EventBus calls
 * getSubscriberInfo with its class; a null answer makes the library fall back to reflective
 * scanning for that class. The map is filled once during class initialization and only read
 * afterwards.
 */
package com.soldetia;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.SearchBean;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationNewBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassModel;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassSendBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointMapEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeTypeNumEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolModel;
import com.welvora.zhejiangkoudaishuteacher.event.AcountEvent;
import com.welvora.zhejiangkoudaishuteacher.event.AppUpdateEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ChapterPointEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ConfigEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ConvertClassEvent;
import com.welvora.zhejiangkoudaishuteacher.event.DelMemberEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ExitEvent;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.event.MaterialEvent;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.PayEvent;
import com.welvora.zhejiangkoudaishuteacher.event.PointTagEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshWebViewEvent;
import com.welvora.zhejiangkoudaishuteacher.event.ReplyEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SaveDraftEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SelectClassEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SelectPointEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SortEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.AddExercisePointEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.ExerciseVideoEvent;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.FragmentExerciseEvent;
import com.welvora.zhejiangkoudaishuteacher.event.grade.DelGradeNewEvent;
import com.welvora.zhejiangkoudaishuteacher.event.grade.GradeUpSelectEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.ExerciseScreenCapActivity;
import com.welvora.zhejiangkoudaishuteacher.screencap.ExerciseScreenCapActivity1;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.LessonFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PraxisFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.SearchUI;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.draft.DraftUI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.CreateExerciseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.EditExerciseFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.EditExerciseFragment1;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.ExercisePointFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.SearchExercisePointUI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.SelectExercisePointFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.AnswerAnalyzeFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseCatalogFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseCommentFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.CourseIntrocFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.PraxisDetailFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeUpListUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.CommentUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AlipayUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.SettingUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationNewUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.CreateGradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeNewDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SchoolIndexUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPracticeNumsUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectQuestionClassUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ViewWorkH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.NewExamFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.question.NewWorkFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectExamPointEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectExamPointFragment1;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectExamPointFragment2;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionExamUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionWorkUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectWorkPointFragment1;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectWorkPointFragment2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract, whose single lookup method is
 * getSubscriberInfo. Instances hold no state of their own, so every instance answers from the same
 * static map.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, with that class's handler list as the value. A HashMap
     * keeps one value per key, so a second putIndex for the same class would silently replace the
     * first entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before any putIndex call below, because putIndex writes straight into
        // this field. The static block runs top to bottom, so moving this assignment after the
        // entries would make the first put hit a null map.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Each entry passes the subscriber class, the flag true (the library's
        // shouldCheckSuperclass argument) and its handlers. The library resolves each
        // SubscriberMethodInfo on the subscriber class by method name and single parameter type.
        // Renaming a handler or changing its parameter without editing its entry here therefore
        // makes that lookup fail when the class registers. Here AlipayUI receives PayEvent through
        // onPay on the main thread.
        putIndex(new SimpleSubscriberInfo(AlipayUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPay", PayEvent.class, ThreadMode.MAIN),
        }));

        // With List.class as the event type, any posted object that is a List can reach setLisPic.
        // Under the library's default event inheritance, a posted ArrayList is also matched
        // against the interfaces it implements. ExerciseScreenCapActivity1 further down has the
        // same handler, so one posted list reaches both activities if both are registered.
        putIndex(new SimpleSubscriberInfo(ExerciseScreenCapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setLisPic", List.class, ThreadMode.MAIN),
        }));

        // Each of the three handlers on this fragment is keyed by a different event class. A
        // posted PointTagEvent calls only pointTagStatus here. A FragmentQuestionEvent also
        // reaches every other registered class that lists it, such as the question-selection UIs
        // and the other point-selection fragments.
        putIndex(new SimpleSubscriberInfo(SelectExamPointFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("seletPoint", SelectExamPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pointTagStatus", PointTagEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means a NetWorkEvent posted from a background thread is queued to the
        // Android main thread before netWorkState runs. One posted on the main thread is delivered
        // directly.
        putIndex(new SimpleSubscriberInfo(PraxisDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sortData", SortEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ViewWorkH5UI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // This handler takes Object.class and uses the two-argument SubscriberMethodInfo
        // constructor, which leaves the thread mode at the library default, ThreadMode.POSTING.
        // With default event inheritance every posted event matches Object. A registered
        // BaseAppCompatActivity therefore sees each event on whichever thread posted it, unlike
        // the MAIN handlers elsewhere in this map.
        putIndex(new SimpleSubscriberInfo(BaseAppCompatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(SelectQuestionExamUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exit", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GradeUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // sendPractice appears twice with different parameter types. Because methods are resolved
        // by name plus parameter type, these are two overloads: one runs for a posted ClassModel
        // and the other for a ClassSendBean. The same pattern holds for updatePoint and next
        // below.
        putIndex(new SimpleSubscriberInfo(SelectQuestionClassUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sendPractice", ClassModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sendPractice", ClassSendBean.class, ThreadMode.MAIN),
        }));

        // BaseUI, BaseAppFragment and BaseAppCompatActivity each have an entry of their own.
        // getSubscriberInfo matches classes exactly, so a subclass that is not listed gets null.
        // The library then scans that subclass reflectively and moves on to its superclass,
        // querying the index again.
        putIndex(new SimpleSubscriberInfo(BaseUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CommentUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReply", ReplyEvent.class, ThreadMode.MAIN),
        }));

        // TabActivity and SettingUI both list showUpdateView for AppUpdateEvent, so one posted
        // AppUpdateEvent invokes the handler on each of them that is registered at that moment.
        putIndex(new SimpleSubscriberInfo(TabActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exit", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showUpdateView", AppUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SchoolIndexUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers take CourseDetailBean, so a single posted CourseDetailBean calls both
        // onCourseInfoSuccess and onCourseVideoList on the same fragment instance, one after the
        // other on the main thread.
        putIndex(new SimpleSubscriberInfo(CourseCatalogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseInfoSuccess", CourseDetailBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCourseVideoList", CourseDetailBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DraftUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectQuestionWorkUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exit", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OrganizationUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cancelTeacher", OrganizationBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectWorkPointFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("seletPoint", SelectPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchExercisePointUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("addPoint", AddExercisePointEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CourseCommentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserCommentEvent", UserCommentBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CreateGradeUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setSchool", SchoolModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setClass", SelectClassEvent.class, ThreadMode.MAIN),
        }));

        // The fragment and screen entries below repeat netWorkState and onRefresh or refresh
        // handlers. One posted RefreshEvent is therefore delivered to every registered class
        // listing RefreshEvent, not only to the visible one.
        putIndex(new SimpleSubscriberInfo(LessonFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GradeDetailUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("del", DelMemberEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("convert", ConvertClassEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PraxisFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectData", ClassBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refresh", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // OrganizationNewUI and GradeNewDetailUI both take DelGradeNewEvent in a method named del.
        // A posted DelGradeNewEvent runs both del methods if both screens are registered.
        putIndex(new SimpleSubscriberInfo(OrganizationNewUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("aggree", OrganizationNewBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("del", DelGradeNewEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditExerciseFragment1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeFragment", FragmentExerciseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initVideo", ExerciseVideoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showUpdateView", AppUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("clearHistory", BlankBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("search", SearchBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
        }));

        // This exercise fragment pairs SelectExamPointEvent and PointTagEvent with
        // FragmentExerciseEvent rather than FragmentQuestionEvent. It stays out of the
        // question-screen fragment switches while still receiving point-selection events posted
        // for the exam fragments.
        putIndex(new SimpleSubscriberInfo(SelectExercisePointFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("seletPoint", SelectExamPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentExerciseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pointTagStatus", PointTagEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(GradeNewDetailUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("auth", GradeNewBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("del", DelGradeNewEvent.class, ThreadMode.MAIN),
        }));

        // NewWorkFragment lists two overloads of updatePoint, for PointMapEvent and for
        // FragmentQuestionEvent. NewExamFragment below also overloads updatePoint, but for
        // PointMapEvent and ChapterPointEvent, and routes FragmentQuestionEvent to changeFragment
        // instead. The same posted event type can thus run differently named methods on the two
        // fragments.
        putIndex(new SimpleSubscriberInfo(NewWorkFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefresh", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePoint", PointMapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePoint", FragmentQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshWebView", RefreshWebViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setMaterial", MaterialEvent.class, ThreadMode.MAIN),
        }));

        // The Application subclass is listed like any screen. It receives LoginEvent and
        // ConfigEvent only after it has registered on the bus. These entries use the default
        // non-sticky setting, so events posted before that registration do not reach it.
        putIndex(new SimpleSubscriberInfo(MyApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfigEvent", ConfigEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectWorkPointFragment1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("seletPoint", SelectPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
        }));

        // This entry is identical to the one for ExerciseScreenCapActivity apart from the class
        // key. Each class needs its own entry because lookups match the exact class.
        putIndex(new SimpleSubscriberInfo(ExerciseScreenCapActivity1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setLisPic", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewExamFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setMaterial", MaterialEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePoint", PointMapEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePoint", ChapterPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditExerciseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeFragment", FragmentExerciseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initVideo", ExerciseVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSave", SaveDraftEvent.class, ThreadMode.MAIN),
        }));

        // next is overloaded for PracticeTypeNumEvent and PracticeNumEvent, so the body that runs
        // depends on the class of the posted object.
        putIndex(new SimpleSubscriberInfo(SelectPracticeNumsUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("next", PracticeTypeNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("next", PracticeNumEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ExercisePointFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("addPoint", AddExercisePointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentExerciseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("update", PointTagEvent.class, ThreadMode.MAIN),
        }));

        // BaseAppFragment shares netWorkState and refresh with BaseUI and adds toLogin for
        // AcountEvent. It is the only entry here that handles AcountEvent.
        putIndex(new SimpleSubscriberInfo(BaseAppFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refresh", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toLogin", AcountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CourseIntrocFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseDetailSuccess", CourseDetailEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CreateExerciseUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeFragment", FragmentExerciseEvent.class, ThreadMode.MAIN),
        }));

        // This entry has the same three handlers as SelectExamPointFragment2. A posted
        // SelectExamPointEvent reaches both fragments and SelectExercisePointFragment, provided
        // they are registered.
        putIndex(new SimpleSubscriberInfo(SelectExamPointFragment1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("seletPoint", SelectExamPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeFragment", FragmentQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("pointTagStatus", PointTagEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AnswerAnalyzeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("netWorkState", NetWorkEvent.class, ThreadMode.MAIN),
        }));

        // Entry order in this block has no effect on lookups, since the map is keyed by class.
        // This last entry can be moved or new ones appended anywhere in the block after the map is
        // created.
        putIndex(new SimpleSubscriberInfo(GradeUpListUI.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectClass", GradeUpSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refresh", RefreshEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Uses the class that the info itself reports through getSubscriberClass as the key, so the
     * key always matches the entry and callers cannot pair an info with the wrong class.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this while registering a subscriber, once for each class it walks in the
     * subscriber's hierarchy. For example, registering an AlipayUI returns the entry holding
     * onPay, while a class absent from the map yields null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-class lookup in the static map. Superclasses and interfaces are not consulted
        // here; the library asks about them in separate calls.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null tells the library that this index knows nothing about the class. The library
            // then tries any other index it was given and otherwise falls back to reflection for
            // that class.
            return null;
        }
    }
}
