package com.work.api.open.model;

public class GetQuestionFromIdReq extends BaseReq {
}
