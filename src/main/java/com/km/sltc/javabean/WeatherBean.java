/*
 * Holds the live weather answer of the map web API. Only the city, the weather text and the
 * temperature of each entry in lives are kept.
 */
package com.km.sltc.javabean;

import java.util.List;

/**
 * The map web API's live weather answer.
 */
public class WeatherBean {

    /**
     * A list, even when the answer holds one entry for one city. It is null if the answer has no
     * lives key.
     */
    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    public void setLives(List<LivesBean> lives) {
        this.lives = lives;
    }

    public static class LivesBean {
        private String city;
        private String weather;
        /**
         * The temperature stays a String as it is sent, so using it as a number needs parsing.
         */
        private String temperature;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }
}
