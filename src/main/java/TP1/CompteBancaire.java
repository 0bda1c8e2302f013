package TP1;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(
            name="CompteBancaire.findAll",
            query="SELECT c FROM CompteBancaire c"
           )
public class CompteBancaire implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private String nom;
    /**
     * Whole-unit balance that may go negative, as in the tests where a current account reaches
     * -500.
     */
    private int solde;

    /**
     * JPA needs a no-argument constructor.
     */
    public CompteBancaire() {}

    public CompteBancaire(int solde) {
        this.solde = solde;
    }

    /**
     * Ajoute le montant au solde du compte
     * @param montant montant à créditer
     */
    public void CrediterCompte(int montant) {
        // Accepts any amount, negative included, with no overflow check.
        solde += montant;
    }

    /**
     * Retire le montant du solde du compte
     * @param montant montant à débiter
     */
    public void DebiterCompte(int montant) {
        // Does not check the balance, a limit or the sign of montant.
        solde -= montant;
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getSolde() {
        return solde;
    }
}
