/*
 * Holds three string values, labelled 30, 60 and 120, all set by the constructor.
 */
package br.com.beltarel.fastdigit.model;

public class Speed {
    public String _30;
    public String _60;
    public String _120;

    public Speed(String _30, String _60, String _120) {
        this._30 = _30;
        this._60 = _60;
        this._120 = _120;
    }
}
