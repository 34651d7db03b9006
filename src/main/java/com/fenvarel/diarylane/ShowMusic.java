package com.fenvarel.diarylane;

/**
 * A row of the showmusic table. The name field carries the track's URI (see database.addMusicList).
 */
public class ShowMusic {
    private int id, showID;
    private String name, music, artist;

    public void setID(int id) {
        this.id = id;
    }

    public void setshowID(int showID) {
        this.showID = showID;
    }

    public String getName() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
