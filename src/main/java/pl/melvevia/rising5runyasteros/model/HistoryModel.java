/*
 * Plain record of one game entry: its name, a count, a final grade, a star rating and an end time,
 * stored as given by the setters with no checks.
 */
package pl.melvevia.rising5runyasteros.model;

public class HistoryModel {
    String gameName; // 게임 이름
    int playerNumber; // 플레이 횟수
    int gameGrade; // 최종 등수
    /**
     * Kept as a double, so fractional star ratings keep their fraction.
     */
    double gameStar; // 별점
    long gameEndTime; // 마지막 게임시간

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getGameGrade() {
        return gameGrade;
    }

    public void setGameGrade(int gameGrade) {
        this.gameGrade = gameGrade;
    }

    public double getGameStar() {
        return gameStar;
    }

    public void setGameStar(double gameStar) {
        this.gameStar = gameStar;
    }

    public long getGameEndTime() {
        return gameEndTime;
    }

    public void setGameEndTime(long gameEndTime) {
        this.gameEndTime = gameEndTime;
    }
}
