/*
 * Holds a user's account data as plain fields: an id, names, tokens, contact and avatar strings,
 * plus several int values. Setters store values exactly as given, with no validation, and getters
 * return them unchanged. Unset String fields stay null and unset ints stay 0.
 */
package com.aldano.sdk.model;

public class AldaNoUserModel {

    private String uid;
    private String username;
    private String token;
    /**
     * Kept as a String, so this class never parses or compares it as a time.
     */
    private String tokentime;
    private String actoken;

    private int age;//这个是用户的年龄，而非是否成年，这一点需要注意
    private String mobile;//手机号
    private String headimage;//头像的地址
    private String nickname;//昵称

    /**
     * These ints default to 0, so a value of 0 can't be told apart from one that was never set.
     */
    private int safe_level;
    private int source;
    private int fcm;


    public String getActoken() {
        return actoken;
    }

    public int getAge() {
        return age;
    }

    public int getFcm() {
        return fcm;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSafe_level() {
        return safe_level;
    }

    public int getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public String getTokentime() {
        return tokentime;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setActoken(String actoken) {
        this.actoken = actoken;
    }

    /**
     * Any int is accepted here, including negatives, because no range check is made.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSafe_level(int safe_level) {
        this.safe_level = safe_level;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokentime(String tokentime) {
        this.tokentime = tokentime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Every field except age and nickname is printed. A null String prints inside its quotes,
        // for example uid='null', and the token values appear in full.
        return "AldaNoUserModel{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", tokentime='" + tokentime + '\'' +
                ", actoken='" + actoken + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headimage='" + headimage + '\'' +
                ", safe_level=" + safe_level +
                ", source=" + source +
                ", fcm=" + fcm +
                '}';
    }
}
