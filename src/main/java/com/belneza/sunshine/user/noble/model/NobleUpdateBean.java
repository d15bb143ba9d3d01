/*
 * Only carries data: four public strings, the day counts included, with no parsing, parceling or
 * behavior.
 */
package com.belneza.sunshine.user.noble.model;

/**
 * vip/vip-updata-data: the noble the user has now and its days left, and the noble an upgrade
 * gives with its days.
 */
public class NobleUpdateBean {
    public String currentNobleName;
    public String newNobleName;
    public String currentDays;
    public String newDays;
}
