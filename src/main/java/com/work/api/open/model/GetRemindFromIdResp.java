package com.work.api.open.model;

public class GetRemindFromIdResp extends BaseResp {
}
