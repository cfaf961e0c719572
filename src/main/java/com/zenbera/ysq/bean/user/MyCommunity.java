/*
 * Plain field holder for one community's name, description, logo, background image and link.
 */
package com.zenbera.ysq.bean.user;

public class MyCommunity {
    public String Name;
    public String Description;
    public String Logo;
    public String BG;
    public String LinkUrl;
}
