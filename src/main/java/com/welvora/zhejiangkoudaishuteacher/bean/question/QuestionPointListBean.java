/*
 * Mirrors the sample reply in its comment: it declares its own err_code and err_msg instead of
 * extending TiKuResult, and data wraps a second list, also named data, of QuestionPointBean
 * entries.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import java.util.List;

public class QuestionPointListBean {
    /* *
     * {
     *     "err_code": 0,
     *     "err_msg": "success",
     *     "data": {
     *         "data": [
     *             {
     *                 "point_id": 2,
     *                 "point_name": "array"
     *             }
     *         ]
     *     }
     * }
     */
    public int err_code;
    public String err_msg;
    public Data data;

    public class Data {
        public List<QuestionPointBean> data;
    }
}
