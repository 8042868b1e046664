package com.work.api.open.model;

public class GetSchedulingReportResp extends BaseResp {
}
