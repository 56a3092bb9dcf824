/* Stand-in for Huawei push's token result (HMS push SDK, not served here): the type only. */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
