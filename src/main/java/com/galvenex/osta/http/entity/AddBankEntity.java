/*
 * Fieldless type used as the display data of exam request bindings.
 */
package com.galvenex.osta.http.entity;

public class AddBankEntity {
}
