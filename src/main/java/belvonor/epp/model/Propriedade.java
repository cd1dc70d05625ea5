/*
 * Holds one property as a name, a type string and a list of tags such as #pk, kept in the order
 * they were added.
 */
package belvonor.epp.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Bean que representa uma Propriedade na EPP
 */
public class Propriedade {
    private String tipo;
    private String nome;
    private List<String> tags = new LinkedList<String>();

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Appends without checking, so duplicates are possible. Epp.merge checks possuiTag first, and
     * possuiTag compares exactly, case included.
     */
    public void addTag(String s) {
        tags.add(s);
    }
    
    public boolean possuiTag(String tag){
        return tags.contains(tag);
    }

    /**
     * Copies the tags into the new object's own list, so tags added to the copy later do not reach
     * the source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Propriedade p = new Propriedade();
        p.setNome(nome);
        p.setTipo(tipo);
        
        p.tags.addAll(this.tags);
        
        return p;
    }

    public List<String> getTags() {
        return tags;
    }
}
