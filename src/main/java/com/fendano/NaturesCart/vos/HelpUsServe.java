package com.fendano.NaturesCart.vos;

/** A "help us serve you best" choice offered at sign-up. */
public class HelpUsServe {
    private String help_us_id, title;

    public String getHelp_us_id() { return help_us_id; }
    public void setHelp_us_id(String help_us_id) { this.help_us_id = help_us_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
