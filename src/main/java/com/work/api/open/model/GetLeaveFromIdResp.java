package com.work.api.open.model;

public class GetLeaveFromIdResp extends BaseResp {
}
