package com.galvenex.osta.http.entity;

/**
 * Has no fields or methods.
 */
public class FeedBackEntity {
}
