package ralranex;

import formularz.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Kontrolki jednego pola formularza: grupa przycisków pytania jednokrotnego wyboru, pola wyboru
 * pytania wielokrotnego wyboru albo pole tekstowe pola liczbowego. "Zapisz stan" zapisuje je do
 * dane/temp.ser, więc wszystko, co przechowuje ta klasa, jest serializowalne. Definicji pola nie
 * przechowuje: formularz czyta ją za każdym razem z pliku definicji.
 */
public class PoleInfoZapis implements Serializable {

    private ButtonGroup fieldRadioGroup;
    private List<JCheckBox> checkBoxList = new ArrayList<>();
    private JFormattedTextField textField;

    public PoleInfoZapis(Element pole) {
    }

    public ButtonGroup getFieldRadioGroup() {
        return fieldRadioGroup;
    }

    public void setFieldRadioGroup(ButtonGroup fieldRadioGroup) {
        this.fieldRadioGroup = fieldRadioGroup;
    }

    public List<JCheckBox> getCheckBoxList() {
        return checkBoxList;
    }

    public JFormattedTextField getTextField() {
        return textField;
    }

    public void setTextField(JFormattedTextField textField) {
        this.textField = textField;
    }
}
