/*
 * Central constants: numeric navigation targets for the home and discovery screens, site URLs all
 * built on the WEB_SITE root, and user-centre page names that getCompleteUrl turns into full URLs.
 */
package com.zenbera.ysq.app;

public class AppConst {

    public static final int HOME_TARGET_REMD = 100;
    public static final int HOME_TARGET_DISC = 200;
    public static final int HOME_TARGET_MGR = 300;
    public static final int HOME_TARGET_MY = 400;

    /**
     * Discovery targets; Recommand.toFaceList gives each recommendation section one of these as
     * its more-target, and DISC_TARTGET_NONE marks the service section, which also gets no footer.
     */
    public static final int DISC_TARTGET_NONE = 0;
    public static final int DISC_TARTGET_COMMUNITY = 1;
    public static final int DISC_TARTGET_ACTIVITY = 2;
    public static final int DISC_TARGET_PLACE = 3;
    public static final int DISC_TARGET_PRODUCT = 4;

    public static final String WEB_SITE = "http://m2.portal.example";

    public static final String URL_XY = WEB_SITE + "/UCenter/Register?returnurl=http%3a%2f%2fm2.portal.example%2fUCenter#page-xy";

    public static final String URL_CREATE_COMMUNITY = WEB_SITE + "/Community/CommunityAdd";

    public static final String TEST_JS_URL = WEB_SITE + "/Home/Test";

    /**
     * Page names that getCompleteUrl inserts as the path segment after /UCenter/.
     */
    public static final String URL_PRE_MyProfile = "MyProfile";
    public static final String URL_PRE_CreditsRecordList = "CreditsRecordList";
    public static final String URL_PRE_FavRecordList = "FavRecordList";
    public static final String URL_PRE_ViewRecordList = "ViewRecordList";
    public static final String URL_PRE_CreatedTopicList = "CreatedTopicList";
    public static final String URL_PRE_JoinedActivityList = "JoinedActivityList";
    public static final String URL_PRE_JoinedForumList = "JoinedForumList";
    public static final String URL_PRE_AboutUs = "AboutUs";

    /**
     * Joins root, page and user id, e.g. (URL_PRE_AboutUs, 42) gives WEB_SITE +
     * "/UCenter/AboutUs?puid=42"; preUrl is inserted as given, without escaping.
     */
    public static final String getCompleteUrl(String preUrl, long puid) {
        return String.format("%s/UCenter/%s?puid=%d", WEB_SITE, preUrl, puid);
    }


    public static class Keys {

        public static final String EXTRA_DATA = "extra_data";

    }


}
