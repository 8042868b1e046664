/*
 * Adds nothing to AppLoginResp, so its data is the same User payload.
 */
package com.work.api.open.model;

public class AddManagerResp extends AppLoginResp {
}
