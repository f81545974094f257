/*
 * A plain bean with one field per proxy attribute, each read and written by its own getter and
 * setter. Server, port, link, country, date and status are held as text, and only proxy_id is a
 * number. The constructor sets nothing, so every text field starts null and proxy_id starts at 0.
 */
package com.allelia.dailyproxy.entities;

/**
 * One proxy of the fetched list, as Utils.parseProxiesFile reads it and SharedPref stores it with
 * Gson.
 */
public class Proxy {
    private String server;
    /**
     * The port is text, not a number, so it is kept as given with no range check.
     */
    private String port;
    private String link;
    private String country;
    private String date;
    private String status;
    private int proxy_id;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProxy_id() {
        return proxy_id;
    }

    public void setProxy_id(int proxy_id) {
        this.proxy_id = proxy_id;
    }
}
