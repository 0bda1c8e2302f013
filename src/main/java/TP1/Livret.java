/*
 * Savings-account entity that adds an interest rate, a minimum deposit and a maximum balance to
 * CompteBancaire. The four-argument constructor sets all three, and LivretA and LivretJeune pass
 * fixed values through it.
 */
package TP1;

import javax.persistence.Entity;

@Entity
public class Livret extends CompteBancaire {
    
    private double tauxInteret;
    private double versementMinimal;
    private double soldeMaximal;
    
    /**
     * Used by the persistence provider; the three values stay 0 and no name is set here.
     */
    public Livret() {}

    public Livret(int solde, double tauxInteret, double versementMinimal, double soldeMaximal) {
        super(solde);
        this.tauxInteret = tauxInteret;
        this.versementMinimal = versementMinimal;
        this.soldeMaximal = soldeMaximal;
    }

    public double getSoldeMaximal() {
        return soldeMaximal;
    }

    public void setSoldeMaximal(double soldeMaximal) {
        this.soldeMaximal = soldeMaximal;
    }
    
    public double getTauxInteret() {
        return tauxInteret;
    }

    public void setTauxInteret(double tauxInteret) {
        this.tauxInteret = tauxInteret;
    }

    public double getVersementMinimal() {
        return versementMinimal;
    }

    public void setVersementMinimal(double versementMinimal) {
        this.versementMinimal = versementMinimal;
    }
}
