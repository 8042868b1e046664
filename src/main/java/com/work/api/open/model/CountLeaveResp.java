package com.work.api.open.model;

public class CountLeaveResp extends BaseResp {
}
