/*
 * Builds the fixed management menu: four MgrMenu groups, each holding two or three MgrMenuItem
 * entries that pair a drawable, a label and a page URL. MgrBiz sits in the same package as MgrMenu
 * and MgrMenuItem because their fields are package-private, so only biz classes can fill them.
 * getMgrMenuList creates new objects on every call, so a caller can change the returned list
 * without affecting later calls. MgrMenuHolder renders one group per row and opens the tapped
 * item's URL in the inner browser.
 */
package com.zenbera.ysq.biz;

import com.zenbera.ysq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理模块菜单
 */
public class MgrBiz {
    /**
     * Each item's LinkUrl takes one of these URLs, and tapping the item opens it in the inner
     * browser.
     */
    private static final String URL_HOME_1 = "http://m2.portal.example/CommunityManage/Setting";
    private static final String URL_HOME_2 = "http://m2.portal.example/CommunityManage/Menu";
    private static final String URL_HOME_3 = "http://m2.portal.example/CommunityManage/ArticleList";

    private static final String URL_ACTIVITY_1 = "http://m2.portal.example/CommunityManage/ActivityAdd_SCate";
    private static final String URL_ACTIVITY_2 = "http://m2.portal.example/CommunityManage/ActivityList";
    private static final String URL_ACTIVITY_3 = "http://m2.portal.example/CommunityManage/ActivityValidate";

    private static final String URL_COMMUNITY_1 = "http://m2.portal.example/CommunityManage/ForumAdd";
    private static final String URL_COMMUNITY_2 = "http://m2.portal.example/CommunityManage/ForumList";

    private static final String URL_PLACE_1 = "http://m2.portal.example/CommunityManage/PlaceAdd";
    private static final String URL_PLACE_2 = "http://m2.portal.example/CommunityManage/PlaceList";

    /**
     * Returns home, activity, community and place in that order; the order of the add calls
     * decides the list order.
     */
    public static List<MgrMenu> getMgrMenuList() {
        // The capacity of 4 matches the four groups added below.
        List<MgrMenu> ret = new ArrayList<>(4);

        // One variable is reused for every group. Each group first gets a new MgrMenu before its
        // fields are set, so the list never holds the same object twice.
        MgrMenu menu;
        //home
        menu = new MgrMenu();
        menu.name = "主页";
        menu.menu1 = new MgrMenuItem();
        // ImageRes stores a drawable resource id that MgrMenuHolder passes to setImageResource.
        menu.menu1.ImageRes = R.drawable.cm_menu_home;
        menu.menu1.Name = "主页设置";
        menu.menu1.LinkUrl = URL_HOME_1;
        menu.menu2 = new MgrMenuItem();
        menu.menu2.ImageRes = R.drawable.cm_menu_module;
        menu.menu2.Name = "栏目设置";
        menu.menu2.LinkUrl = URL_HOME_2;
        menu.menu3 = new MgrMenuItem();
        menu.menu3.ImageRes = R.drawable.cm_menu_content;
        menu.menu3.Name = "自定义内容管理";
        menu.menu3.LinkUrl = URL_HOME_3;
        ret.add(menu);

        //activity
        menu = new MgrMenu();
        menu.name = "活动";
        menu.menu1 = new MgrMenuItem();
        menu.menu1.ImageRes = R.drawable.cm_menu_activity_add;
        menu.menu1.Name = "发布活动";
        menu.menu1.LinkUrl = URL_ACTIVITY_1;
        menu.menu2 = new MgrMenuItem();
        menu.menu2.ImageRes = R.drawable.cm_menu_activity;
        menu.menu2.Name = "管理活动";
        menu.menu2.LinkUrl = URL_ACTIVITY_2;
        menu.menu3 = new MgrMenuItem();
        menu.menu3.ImageRes = R.drawable.cm_menu_ticket;
        menu.menu3.Name = "验票";
        menu.menu3.LinkUrl = URL_ACTIVITY_3;
        ret.add(menu);

        //community
        menu = new MgrMenu();
        // The community group sets only menu1 and menu2. menu3 stays null, and MgrMenuHolder shows
        // that as an invisible third slot.
        menu.name = "圈子";
        menu.menu1 = new MgrMenuItem();
        menu.menu1.ImageRes = R.drawable.cm_menu_forum_add;
        menu.menu1.Name = "创建圈子";
        menu.menu1.LinkUrl = URL_COMMUNITY_1;
        menu.menu2 = new MgrMenuItem();
        menu.menu2.ImageRes = R.drawable.cm_menu_forum;
        menu.menu2.Name = "管理圈子";
        menu.menu2.LinkUrl = URL_COMMUNITY_2;
        ret.add(menu);

        //place
        menu = new MgrMenu();
        // Like the community group, the place group leaves menu3 null.
        menu.name = "场地";
        menu.menu1 = new MgrMenuItem();
        menu.menu1.ImageRes = R.drawable.cm_menu_place_add;
        menu.menu1.Name = "发布场地";
        menu.menu1.LinkUrl = URL_PLACE_1;
        menu.menu2 = new MgrMenuItem();
        menu.menu2.ImageRes = R.drawable.cm_menu_place;
        menu.menu2.Name = "管理场地";
        menu.menu2.LinkUrl = URL_PLACE_2;
        ret.add(menu);

        return ret;
    }
}
