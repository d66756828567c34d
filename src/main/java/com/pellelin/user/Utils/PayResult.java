package com.pellelin.user.Utils;

/**
 * Alipay's answer to PayTask.pay: "resultStatus={9000};result={…};memo={…}". resultStatus 9000 is
 * paid, 8000 is still being confirmed, anything else failed.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
