/*
 * Groups three integers for one rune, a position value, a camera value and a result value, each
 * set and read on its own with no link enforced between them.
 */
package pl.melvevia.rising5runyasteros.model;

public class RuneModel {
    int positionValue; // 문장문자
    int cameraValue; // 카메라 문자
    int resultValue;

    public int getPositionValue() {
        return positionValue;
    }

    public void setPositionValue(int positionValue) {
        this.positionValue = positionValue;
    }

    public int getCameraValue() {
        return cameraValue;
    }

    public void setCameraValue(int cameraValue) {
        this.cameraValue = cameraValue;
    }

    public int getResultValue() {
        return resultValue;
    }

    public void setResultValue(int resultValue) {
        this.resultValue = resultValue;
    }
}
