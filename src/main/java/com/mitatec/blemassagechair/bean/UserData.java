/*
 * Holds one user account as plain strings, with no checks on any value. The same class is filled
 * from server replies, kept in SP and used to send changes: a change set carries the id plus only
 * the changed fields, and isInfoEmpty tells whether anything besides the id is set. Some fields,
 * such as the password, channel and device type, have setters but no getters. toString lists every
 * field except the password.
 */
package com.mitatec.blemassagechair.bean;

import android.text.TextUtils;

/**
 * The user account, as the server sends and takes it (Gson field names) and as UserController
 * keeps it in SP. A change set sent to SAVE_USER_INFO holds the id plus only the changed fields.
 */
public class UserData {
    /**
     * Sent with every change set to say which account it is for; it is left out of isInfoEmpty.
     */
    private String id;
    /**
     * Has both getter and setter, unlike the password, which is only written.
     */
    private String email;
    // MD5 of the password, sent only when registering
    private String password;
    private String nickName;
    // relative path, shown after the avatar host
    private String avatarUrl;
    // "1" male, "0" female
    private String gender;
    // yyyy-MM-dd
    private String birthday;
    /**
     * Height and weight are strings, so any unit or number format is up to the caller.
     */
    private String height;
    private String weight;
    // "code-number", e.g. "+1-5551234"
    private String phone;
    /**
     * Kept apart from phone, which carries its own dialling code.
     */
    private String country;
    private String twitterKeyid;
    private String tiktokKeyid;
    /**
     * Channel and device type fields are write-only here and only sent out.
     */
    private String channelType;
    private String channelText;
    private String deviceType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTwitterKeyid() {
        return twitterKeyid;
    }

    public void setTwitterKeyid(String twitterKeyid) {
        this.twitterKeyid = twitterKeyid;
    }

    public String getTiktokKeyid() {
        return tiktokKeyid;
    }

    public void setTiktokKeyid(String tiktokKeyid) {
        this.tiktokKeyid = tiktokKeyid;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelText(String channelText) {
        this.channelText = channelText;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * True when no field besides the id is set, i.e. there is nothing to save.
     */
    public boolean isInfoEmpty() {
        // TextUtils.isEmpty counts null and "" as empty, so an object from new UserData() with
        // only setId called returns true; setting any other field to a non-empty string, e.g.
        // setNickName("a"), makes it false.
        return TextUtils.isEmpty(email)
                && TextUtils.isEmpty(password)
                && TextUtils.isEmpty(nickName)
                && TextUtils.isEmpty(avatarUrl)
                && TextUtils.isEmpty(gender)
                && TextUtils.isEmpty(birthday)
                && TextUtils.isEmpty(height)
                && TextUtils.isEmpty(weight)
                && TextUtils.isEmpty(phone)
                && TextUtils.isEmpty(country)
                && TextUtils.isEmpty(twitterKeyid)
                && TextUtils.isEmpty(tiktokKeyid)
                && TextUtils.isEmpty(channelType)
                && TextUtils.isEmpty(channelText)
                && TextUtils.isEmpty(deviceType);
    }

    @Override
    public String toString() {
        // The password is left out, so logging this string does not show it.
        return "UserData{" +
                "id='" + id + '\'' +
                ", email='" + email + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", phone='" + phone + '\'' +
                ", country='" + country + '\'' +
                ", twitterKeyid='" + twitterKeyid + '\'' +
                ", tiktokKeyid='" + tiktokKeyid + '\'' +
                ", channelType='" + channelType + '\'' +
                ", channelText='" + channelText + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
