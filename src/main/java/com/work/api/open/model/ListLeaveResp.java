package com.work.api.open.model;

public class ListLeaveResp extends BaseResp {
}
