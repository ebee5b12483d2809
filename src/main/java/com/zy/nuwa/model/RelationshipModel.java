/*
 * Holds the push token carried in a relationship payload.
 */
package com.zy.nuwa.model;

public class RelationshipModel {
    public String pushToken;
}
