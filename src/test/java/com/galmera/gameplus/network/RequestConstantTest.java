/*
 * Checks the URLs that RequestConstant builds from the three configurable domains.
 */
package com.galmera.gameplus.network;

import static org.junit.Assert.assertEquals;

import com.galmera.gameplus.config.Config;

import org.junit.Test;

public class RequestConstantTest {

    @Test
    public void domainsAndEncoding() {
        Config.DOMAIN = "http://d";
        Config.WEB_DOMAIN = "http://w";
        Config.DOMAIN_AGREEMENT = "http://a";
        // woasid is URL-encoded (a space becomes "+" and "&" becomes "%26"), and a null phoneid
        // becomes empty.
        assertEquals("http://d/checkwoasid.php?woasid=a+b%26%E4%B8%AD&phoneid=",
                RequestConstant.checkWoaSid("a b&中", null));
        // maid is inserted without encoding, so the space stays as it is.
        assertEquals("http://d/regma.php?maid=a b&phoneid=p", RequestConstant.sendInfo("a b", "p"));
        assertEquals("http://w/v1/basic/game/error", RequestConstant.getExceptionReportUrl());
        assertEquals("http://a/agreement/user", RequestConstant.getAgreementUrl());
    }
}
