package com.seltato.jysx.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An Alipay result string, resultStatus={9000};result={...};memo={...}, read for its status.
 * "9000" is paid, "8000" is waiting for confirmation, anything else failed.
 */
public class PayResult {

    private static final Pattern STATUS = Pattern.compile("(?:^|;)resultStatus=\\{(.*?)\\}(?=;|$)");

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            Matcher m = STATUS.matcher(rawResult);
            if (m.find()) {
                resultStatus = m.group(1);
            }
        }
    }

    /**
     * The status code, or null when the string holds none.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
