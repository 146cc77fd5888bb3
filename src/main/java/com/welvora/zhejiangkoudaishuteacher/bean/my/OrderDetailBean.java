/*
 * Maps one order's detail: DataBean holds the order number, course, teacher, times, payment state
 * and amounts, plus a goods list with one GoodsBean per purchased item. The payment fields mix
 * types: amount and amount_paid are doubles, while discount_price, paid_class and is_paid are
 * Strings.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean extends Result<OrderDetailBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * paid_class : 0 支付宝,1 微信,2 网银,3 鼠币,4 报名,99 未支付
         * is_paid : 0 未完成
         */
        private String no;
        private String course_name;
        /**
         * class is a Java keyword, so SerializedName binds the JSON key to classX.
         */
        @SerializedName("class")
        private String classX;
        private String teacher_name;
        private String create_time;
        private String paid_time;
        private String is_paid;
        /**
         * As doubles these read 0.0 when absent and can carry binary rounding; for example, 0.1 +
         * 0.2 gives 0.30000000000000004, so format them before display.
         */
        private double amount;
        private double amount_paid;
        private String discount_price;
        /**
         * paid_class is text, so the codes above are matched with equals, such as
         * "3".equals(getPaid_class()) for coin payment.
         */
        private String paid_class;
        private List<GoodsBean> goods;

        public String getNo() {
            return no;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getClassX() {
            return classX;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPaid_time() {
            return paid_time;
        }

        public String getIs_paid() {
            return is_paid;
        }

        public double getAmount() {
            return amount;
        }

        public double getAmount_paid() {
            return amount_paid;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getPaid_class() {
            return paid_class;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean implements Serializable {
            /**
             * days : 有效天数
             */
            private String video_name;
            private String days;
            /**
             * amount and days are Strings here, unlike the double amount of the enclosing
             * DataBean.
             */
            private String amount;

            public String getVideo_name() {
                return video_name;
            }

            public String getDays() {
                return days;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
