package com.galvenex.osta.http.entity;

/**
 * Has no fields or methods in this form.
 */
public class FeedBackEntity {
}
