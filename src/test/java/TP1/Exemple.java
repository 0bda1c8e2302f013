/*
 * Runs every manager operation once against the embedded container, then prints the accounts,
 * clients, history and connections it reads back. The run has four steps: creating accounts and
 * clients, moving money, listing, and finally publishing two messages on the topic. It then waits
 * for the connection count to change before printing connections, so the output also shows what
 * the message listener recorded.
 */
package TP1;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageProducer;
import javax.jms.Session;

/**
 * Exemple : joue l'appelant du module (le tiers web) dans le conteneur EJB embarqué,
 * appelle une fois chaque fonction de GestionnaireCompteBancaireLocal et envoie deux messages
 * sur le topic jms/NouveauCompteJMS, puis affiche ce qui revient.
 */
public class Exemple {
    @EJB
    private GestionnaireCompteBancaireLocal gestionnaire;
    @Resource
    private ConnectionFactory fabrique;

    public static void main(String[] args) throws Exception {
        // The container must exist before binding, and close only after executer returns, because
        // the injected manager and factory are used throughout.
        EJBContainer conteneur = EJBContainer.createEJBContainer();
        Exemple exemple = new Exemple();
        // Binding this instance under "inject" is what fills the @EJB and @Resource fields;
        // without it executer would hit null fields.
        conteneur.getContext().bind("inject", exemple);
        exemple.executer();
        conteneur.close();
    }

    private void executer() throws Exception {
        gestionnaire.creerCompteTest();
        gestionnaire.nouveauClient("Alice", 500);
        // Objects passed to creerCompte are later read for their id, so the code relies on the id
        // being set on this same instance.
        CompteCourant courant = new CompteCourant(1000, 300);
        gestionnaire.creerCompte(courant);
        LivretA livretA = new LivretA(200);
        gestionnaire.creerCompte(livretA);
        gestionnaire.creerCompte(new LivretJeune(50));

        Client marie = gestionnaire.creerClientBanque("Dupont", "Marie", "1 rue de la Paix", "Nice", "06000",
                "marie.dupont@exemple.fr", "01/02/1990");
        Client paul = gestionnaire.creerClientBanque("Martin", "Paul", "2 avenue Jean Médecin", "Nice", "06000",
                "paul.martin@exemple.fr", "03/04/1985");
        gestionnaire.ajouterCompteBancaireClient(new CompteCourant(100, 500), marie);

        gestionnaire.Versement(courant.getId(), 250);
        // Trace: the account holds 1000, plus the deposit of 250, gives 1250. Withdrawing 1500
        // would leave −250, which is inside the 300 overdraft named in the label.
        System.out.println("Retrait de 1500 sur le compte courant (1250 + découvert 300) : "
                + gestionnaire.Retrait(courant.getId(), 1500));
        // The Livret A holds 200, so a withdrawal of 300 would take it to −100.
        System.out.println("Retrait de 300 sur le Livret A (200) : " + gestionnaire.Retrait(livretA.getId(), 300));
        gestionnaire.transfert(courant.getId(), livretA.getId(), 100);
        gestionnaire.addHistorique(courant.getId(), livretA.getId(), 100, "virement");
        gestionnaire.addConnexion(marie);

        System.out.println("Comptes :");
        for (Object o : gestionnaire.getComptes()) {
            CompteBancaire c = (CompteBancaire) o;
            System.out.println("  " + c.getId() + " " + c.getClass().getSimpleName() + " " + c.getNom() + " : " + c.getSolde());
        }
        CompteBancaire compte = gestionnaire.getCompteById(livretA.getId());
        System.out.println("Compte " + livretA.getId() + " : " + gestionnaire.getNom(compte) + ", solde "
                + gestionnaire.getCompte(livretA.getId()).getSolde());

        System.out.println("Clients :");
        for (Object o : gestionnaire.getClients()) {
            Client c = (Client) o;
            System.out.println("  " + c.getId() + " " + c.getNom() + " " + c.getPrenom() + ", comptes : " + c.getComptes().size());
        }
        for (Object o : gestionnaire.getClient("Dupont", "Marie")) {
            System.out.println("Client Dupont Marie : id " + ((Client) o).getId());
        }
        for (CompteBancaire c : gestionnaire.getClientById(marie.getId()).getComptes()) {
            System.out.println("Compte de Marie : " + c.getId() + " " + c.getClass().getSimpleName() + " : " + c.getSolde());
        }

        System.out.println("Historique :");
        for (Object o : gestionnaire.getHistorique()) {
            Historique h = (Historique) o;
            System.out.println("  " + h.getDateOperation() + " " + h.getNature() + " de " + h.getMontantVirement()
                    + " du compte " + h.getIdDebiteur() + " vers le compte " + h.getIdCrediteur());
        }

        // The count is taken before publishing so that the polling loop below can tell when the
        // listener has stored a new row.
        int avant = gestionnaire.getConnexions().size();
        Connection connexion = fabrique.createConnection();
        Session session = connexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageProducer producteur = session.createProducer(session.createTopic("jms/NouveauCompteJMS"));
        producteur.send(session.createTextMessage("Bonjour de l'exemple"));
        // Paul, already persisted, is sent as an ObjectMessage. The text message above carries no
        // client.
        producteur.send(session.createObjectMessage(paul));
        connexion.close();
        // Polls every 100 ms, up to 100 times (about 10 s), and stops as soon as a new connection
        // row appears. On timeout it prints whatever is there.
        for (int i = 0; i < 100 && gestionnaire.getConnexions().size() == avant; i++) {
            Thread.sleep(100);
        }

        System.out.println("Connexions :");
        for (Object o : gestionnaire.getConnexions()) {
            Connexions c = (Connexions) o;
            System.out.println("  client " + c.getIdClient() + " depuis " + c.getIp());
        }
    }
}
