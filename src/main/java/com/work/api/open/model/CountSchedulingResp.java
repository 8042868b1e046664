package com.work.api.open.model;

public class CountSchedulingResp extends BaseResp {
}
