/*
 * Holds a code, a message and a three-level tree in data: each AddressData lists CitySubData in
 * sub, each CitySubData lists AreaSub in sub, and AreaSub has no sub, so the tree stops there.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import java.util.List;

public class ProvinceBean {

    public int code;
    public String message;
    public List<AddressData> data;

    /**
     * The three nested classes are non-static inner classes, so each needs an enclosing instance
     * to be created with new.
     */
    public class AddressData {

        public int id;
        public String name;
        public String short_name;
        public List<CitySubData> sub;

        public class CitySubData {

            public int id;
            public String name;
            public String short_name;
            public List<AreaSub> sub;

            public class AreaSub {

                public int id;
                public String name;
                public String short_name;

            }
        }
    }
}
