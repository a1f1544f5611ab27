/*
 * Checks that PayResult splits an Alipay result string into status, memo and result, and keeps the
 * semicolons inside result={...} as part of the result text.
 */
package com.evrimex.diashopping.wxapi;

import static org.junit.Assert.assertEquals;

import com.evrimex.diashopping.alipay.sdk.pay.PayResult;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void parsesStatusMemoAndResultEvenWithSemicolonsInResult() {
        PayResult result = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\";success=\"true\"}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("处理成功", result.getMemo());
        assertEquals("partner=\"2088\";success=\"true\"", result.getResultInfo());
    }
}
