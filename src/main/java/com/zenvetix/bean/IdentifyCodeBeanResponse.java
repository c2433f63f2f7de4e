/*
 * Holds the reply to an SMS code request as four strings, each starting empty so an unset getter
 * returns "" and not null.
 */
package com.zenvetix.bean;

/**
 * The answer to a request for an SMS code (resultCode "0" when it was sent).
 */
public class IdentifyCodeBeanResponse {

    /**
     * A String, so it is compared as text, against "0" for a sent code as the class comment says,
     * not as a number.
     */
    private String resultCode = "";
    private String message = "";
    private String identifier = "";
    private String smsCode = "";

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
