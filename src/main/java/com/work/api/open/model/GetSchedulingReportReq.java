package com.work.api.open.model;

public class GetSchedulingReportReq extends BaseReq {
}
