package com.talvolio.showandepisodetracker;

//Holds the data of one tracked show
public class ShowInfo {

    //vars
    public String showName;
    public int season;
    public int episode;
    /**
     * Creation time in milliseconds from AddItemDialog; the key for every later change.
     */
    public long dateId;
    }
