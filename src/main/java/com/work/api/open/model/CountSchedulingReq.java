package com.work.api.open.model;

public class CountSchedulingReq extends BaseReq {
}
