/*
 * Carries a code string and a UserData value stored as wxUser, with plain getters and setters.
 * Both fields start as null until they are set.
 */
package com.mitatec.blemassagechair.bean.net;

import com.mitatec.blemassagechair.bean.UserData;

public class RegisterData {

  private String code;
  private UserData wxUser;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public UserData getWxUser() {
    return wxUser;
  }

  public void setWxUser(UserData wxUser) {
    this.wxUser = wxUser;
  }
}
