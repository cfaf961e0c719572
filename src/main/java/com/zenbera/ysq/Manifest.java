package com.zenbera.ysq;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, scoped under the app package com.zenbera.ysq.
         */
        public static final String JPUSH_MESSAGE = "com.zenbera.ysq.permission.JPUSH_MESSAGE";
    }
}
