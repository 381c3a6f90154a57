/*
 * Enumerates error kinds, each with a display message that toString returns in place of the
 * constant name.
 */
package com.xm258.im2.utils.tools;

/**
 * 错误类型
 * */
public enum ErrorCode {

    ERROR_TYPE_UNDEFINED("未知错误"),
    ERROR_TYPE_CALL("调用出错"),
    ERROR_TYPE_CONNECT("服务器连接失败"),
    ERROR_TYPE_LOGIN("登陆出错"),
    ERROR_TYPE_LOGOUT("登出错误"),

    ERROR_TYPE_NULL_CHAT("聊天消息为空"),
    ERROR_TYPE_NULL_PHRASE("常用语为空"),
    ERROR_TYPE_NO_MIC("麦克风访问权限不足"),
    ERROR_TYPE_AUDIO("语音文件错误");


    private final String msg;

    ErrorCode(String msg){
        this.msg = msg;
    }

    public String getMessage(){
        return msg;
    }

    public static ErrorCode valueOf(Integer source){
        // Looks up by ordinal: 2 gives ERROR_TYPE_CONNECT, while null, negative values or 9 and
        // above give ERROR_TYPE_UNDEFINED, so reordering constants changes parcelled meanings.
        if(null != source && source >= 0  && source < ErrorCode.values().length)
            return ErrorCode.values()[source];
        return ERROR_TYPE_UNDEFINED;
    }

    public String toString(){
        return msg;
    }

}
