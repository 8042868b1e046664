/*
 * Response model adding no fields or methods of its own to BaseResp.
 */
package com.work.api.open.model;

public class SchedulingExtendHandleResp extends BaseResp {
}
