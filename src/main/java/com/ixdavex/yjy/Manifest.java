/*
 * Holds the custom permission name that push service messages require.
 */
package com.ixdavex.yjy;

public final class Manifest {
    public static final class permission {
        /**
         * For push service.
         */
        public static final String JPUSH_MESSAGE="com.talvovan.patient.h6.permission.JPUSH_MESSAGE";
    }
}
