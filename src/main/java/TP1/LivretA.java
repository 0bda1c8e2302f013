/*
 * Livret named "Livret A"; the solde constructor fixes rate 1.25, minimum deposit 10, ceiling
 * 15300.
 */
package TP1;

import javax.persistence.Entity;

@Entity
public class LivretA extends Livret{
    
    public LivretA() {
        this.setNom("Livret A");
    }
    
    public LivretA(int solde) {
        super(solde, 1.25, 10, 15300);
        this.setNom("Livret A");
    }
}
