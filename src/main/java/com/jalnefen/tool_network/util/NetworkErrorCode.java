/*
 * Declares an integer error-code constant for verification-code errors.
 */
package com.jalnefen.tool_network.util;

public interface NetworkErrorCode {
    /*验证码错误*/
    int VERIFY_CODE_ERROR = 10005;
}
