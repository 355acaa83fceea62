package com.seltato.jysx.conatant;

/**
 * Purposes of a verify code. GetCodeUtil sends the name of the constant as the "type" of
 * user/sendVerifyCode.
 */
public enum Constant {
    USER_LOGIN, REST_PASSWORD, Androids, CHANGE_MOBILE, BIND_MOBILE, WX_LOGIN_BIND_MOBILE
}
