package com.work.api.open.model;

public class ListQuestionResp extends BaseResp {
}
