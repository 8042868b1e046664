/*
 * Declares no members; all of its state comes from BaseResp.
 */
package com.work.api.open.model;

public class GetSmsCodeResp extends BaseResp {
}
