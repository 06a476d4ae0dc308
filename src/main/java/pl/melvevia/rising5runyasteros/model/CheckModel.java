/*
 * Holds one integer per compass slot (north, west, east and south), each starting at 0 and read or
 * replaced only through its getter and setter.
 */
package pl.melvevia.rising5runyasteros.model;

public class CheckModel {
    int northRune = 0;
    int westRune = 0;
    int eastRune = 0;
    int southRune = 0;

    public int getNorthRune() {
        return northRune;
    }

    public void setNorthRune(int northRune) {
        this.northRune = northRune;
    }

    public int getWestRune() {
        return westRune;
    }

    public void setWestRune(int westRune) {
        this.westRune = westRune;
    }

    public int getEastRune() {
        return eastRune;
    }

    public void setEastRune(int eastRune) {
        this.eastRune = eastRune;
    }

    public int getSouthRune() {
        return southRune;
    }

    public void setSouthRune(int southRune) {
        this.southRune = southRune;
    }
}
